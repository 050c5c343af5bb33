package com.taltevo.android.vendor.modual.remind.table;

import com.taltevo.android.sdk.widget.smartTable.data.format.IFormat;
import com.taltevo.rest.remind.response.ColleagueRemindDTO;

/**
 * Text of the name column: the colleague's name, empty for padding rows.
 */
public class NameFormat implements IFormat<ColleagueRemindDTO> {

    @Override
    public String format(ColleagueRemindDTO dto) {
        if (dto == null || dto.getSourceName() == null) {
            return "";
        }
        return dto.getSourceName();
    }
}
