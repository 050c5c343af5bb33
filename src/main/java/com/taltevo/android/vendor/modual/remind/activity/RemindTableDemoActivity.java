/*
 * Builds a fixed colleague schedule table from test data only. onCreate finds the table, and
 * initTable sets its grid, fonts and paddings and hooks the draw-over layer. showTestData then
 * builds the rows and columns and hands them to the table. The three format objects created in
 * initTable are shared state: showTestData later gives each of them the selected range, the date
 * or the row count it draws from.
 */
package com.taltevo.android.vendor.modual.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.bg.BaseBackgroundFormat;
import com.taltevo.android.sdk.widget.smartTable.data.style.FontStyle;
import com.taltevo.android.sdk.widget.smartTable.data.style.LineStyle;
import com.taltevo.android.sdk.widget.smartTable.data.table.ArrayTableData;
import com.taltevo.android.vendor.modual.remind.Colleague;
import com.taltevo.android.vendor.modual.remind.table.BusyDrawFormat;
import com.taltevo.android.vendor.modual.remind.table.NameDrawFormat;
import com.taltevo.android.vendor.modual.remind.table.NameFormat;
import com.taltevo.android.vendor.modual.remind.table.RemindTable;
import com.taltevo.android.vendor.modual.remind.table.TableConstant;
import com.taltevo.android.vendor.modual.remind.table.TableDrawOver;
import com.taltevo.android.vendor.modual.remind.table.TableGridFormat;
import com.taltevo.android.vendor.modual.remind.table.TableUtils;
import com.taltevo.android.vendor.modual.remind.table.TimeDrawFormat;
import com.taltevo.rest.remind.response.BusyTimeDTO;
import com.taltevo.rest.remind.response.ColleagueRemindDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Developer demo of the colleague schedule table: today's table drawn from the TableUtils test
 * colleagues and busy times, with the 17:10-20:00 test range selected. It draws the table the same
 * way RemindTableActivity does, without the calendar, the request or the buttons.
 */
public class RemindTableDemoActivity extends BaseFragmentActivity implements TableConstant {

    /**
     * These fields are created in initTable and configured in showTestData, so initTable must run
     * first or showTestData would use null formats.
     */
    private RemindTable table;
    private TableGridFormat tableGridFormat;
    private TableDrawOver tableDrawOver;
    private NameDrawFormat nameDrawFormat;

    public static void actionActivity(Context context) {
        // A null context opens nothing.
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, RemindTableDemoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_table_demo);
        setTitle("同事日程组件");
        table = findViewById(R.id.table);
        initTable();
        showTestData();
    }

    private void initTable() {
        tableGridFormat = new TableGridFormat();
        tableDrawOver = new TableDrawOver();
        nameDrawFormat = new NameDrawFormat();

        // All paddings are 0, and sequence numbers and the table title are hidden, so the custom
        // formats draw cells edge to edge. Content and column titles share one grid colour.
        table.getConfig().setContentGridStyle(new LineStyle(1f, Color.parseColor("#E0E0E0")))
                .setColumnTitleGridStyle(new LineStyle(1f, Color.parseColor("#E0E0E0")))
                .setTableGridFormat(tableGridFormat)
                .setContentBackground(new BaseBackgroundFormat(ContextCompat.getColor(this, R.color.bg_white)))
                .setColumnTitleBackground(new BaseBackgroundFormat(ContextCompat.getColor(this, R.color.bg_white)))
                .setColumnTitleStyle(new FontStyle(this, 12, ContextCompat.getColor(this, R.color.sdk_color_008))
                        .setAlign(Paint.Align.CENTER))
                .setContentStyle(new FontStyle(this, 12, ContextCompat.getColor(this, R.color.sdk_color_008))
                        .setAlign(Paint.Align.RIGHT))
                .setHorizontalPadding(0)
                .setVerticalPadding(0)
                .setColumnTitleHorizontalPadding(0)
                .setColumnTitleVerticalPadding(0)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setShowTableTitle(false);
        // The same tableDrawOver instance gets its row count and selected range later in
        // showTestData; the table keeps this instance.
        table.getProvider().setDrawOver(tableDrawOver);
    }

    /**
     * One row per test colleague, in the TableUtils order, with that colleague's test busy times.
     */
    private void showTestData() {
        // One Date serves every format below, so the columns, the grid and the draw-over layer all
        // refer to the same day.
        Date today = new Date();
        Long startSelectedTime = TableUtils.startSelectedTimeTest();
        Long endSelectedTime = TableUtils.endSelectedTimeTest();

        List<ColleagueRemindDTO> rows = new ArrayList<>();
        // A colleague with no match in dataTest keeps a null busy list but still gets a row. The
        // break keeps the first match only.
        for (Colleague colleague : TableUtils.colleagueTest()) {
            ColleagueRemindDTO row = new ColleagueRemindDTO();
            row.setSourceId(colleague.getSourceId());
            row.setSourceName(colleague.getSourceName());
            for (ColleagueRemindDTO remindDTO : TableUtils.dataTest()) {
                // equals compares the Long values; == would compare the boxed objects. The null
                // check stops a colleague with no id from matching.
                if (colleague.getSourceId() != null && colleague.getSourceId().equals(remindDTO.getSourceId())) {
                    row.setBusyTimeList(remindDTO.getBusyTimeList());
                    break;
                }
            }
            rows.add(row);
        }

        // The draw-over layer and the name column get the same start and end, so both draw from
        // one selected range.
        tableDrawOver.setValidCount(rows.size());
        tableDrawOver.setSelectedTime(startSelectedTime, endSelectedTime);
        tableDrawOver.setCurrentSelectedDate(today);
        nameDrawFormat.setSelectedTime(startSelectedTime, endSelectedTime);

        List<Column> columnList = new ArrayList<>();
        // TIME_LINE_LIST from TableConstant gives one title per column; index 0 is used as the
        // name column's title.
        for (int i = 0; i < TIME_LINE_LIST.length; i++) {
            Column column;
            // Column 0 is the fixed name column; the others are the half-hour slots of today.
            if (i == 0) {
                column = new Column(TIME_LINE_LIST[i], null, nameDrawFormat);
                column.setFixed(true);
                // NameFormat gives the text drawn for each row in the fixed column, aligned right
                // like the content style.
                column.setFormat(new NameFormat());
                column.setTextAlign(Paint.Align.RIGHT);
            } else {
                // Each time column gets its own BusyDrawFormat, bound to today's date.
                column = new Column(TIME_LINE_LIST[i], null, new BusyDrawFormat(today));
            }
            // Every column shares the same row list; each column's format picks what it draws from
            // a row.
            column.setDatas(rows);
            columnList.add(column);
        }

        // The busy times of all rows are pooled, and the list TableUtils.computeList makes from
        // them goes to the grid format. The grid therefore works from one list for the whole
        // table, not from each row's list.
        List<BusyTimeDTO> allBusyTimeList = new ArrayList<>();
        for (ColleagueRemindDTO row : rows) {
            if (row.getBusyTimeList() != null) {
                allBusyTimeList.addAll(row.getBusyTimeList());
            }
        }
        tableGridFormat.setCurrentSelectedDate(today);
        tableGridFormat.setSelectedTime(startSelectedTime, endSelectedTime);
        tableGridFormat.setAllBusyTimeList(TableUtils.computeList(allBusyTimeList));

        // An empty title is passed because the table title is hidden in initTable.
        ArrayTableData<ColleagueRemindDTO> tableData = new ArrayTableData<>("", rows, columnList);
        tableData.setTitleDrawFormat(new TimeDrawFormat());
        table.setTableData(tableData);
        // The table redraws only after notifyDataChanged, once all formats and data are in place.
        table.notifyDataChanged();
    }
}
