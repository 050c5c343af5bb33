/*
 * Returns the field values from a form's last submission, together with a byte flag named
 * autoFillFlag; toString renders the whole response, nested field groups included, as JSON.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class GetLastSubmitFormValuesResponse {

	/**
	 * The element type is named here because generic type arguments are erased at runtime; each
	 * entry can itself carry nested members.
	 */
	@ItemType(GeneralFormFieldDTO.class)
	private List<GeneralFormFieldDTO> formFields;
	private Byte autoFillFlag;
	
	public List<GeneralFormFieldDTO> getFormFields() {
		return formFields;
	}

	public void setFormFields(List<GeneralFormFieldDTO> formFields) {
		this.formFields = formFields;
	}

	public Byte getAutoFillFlag() {
		return autoFillFlag;
	}

	public void setAutoFillFlag(Byte autoFillFlag) {
		this.autoFillFlag = autoFillFlag;
	}

	@Override 
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
