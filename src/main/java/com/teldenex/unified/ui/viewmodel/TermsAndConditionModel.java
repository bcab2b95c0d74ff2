package com.teldenex.unified.ui.viewmodel;

import com.teldenex.umw.model.TermsAndConditions;

/**
 * The terms and conditions shown as HTML.
 */
public class TermsAndConditionModel {

    /**
     * terms is null until setTerms is called.
     */
    private TermsAndConditions terms;

    public TermsAndConditions getTerms() {
        return terms;
    }

    public void setTerms(TermsAndConditions terms) {
        this.terms = terms;
    }
}
