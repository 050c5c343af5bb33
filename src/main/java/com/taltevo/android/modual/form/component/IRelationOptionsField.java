package com.taltevo.android.modual.form.component;

import java.util.List;

/**
 * An options field whose chosen options show other fields: it reports the identity ids of the
 * fields its current choice relates to.
 */
public interface IRelationOptionsField {
    List<Long> getSelectedRelationIdentityIds();
}
