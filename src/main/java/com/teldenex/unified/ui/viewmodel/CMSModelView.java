package com.teldenex.unified.ui.viewmodel;

import com.teldenex.umw.model.FaqEntry;

/**
 * The FAQ entry whose answer the CMS screen shows.
 */
public class CMSModelView {

    /**
     * Null until setFaq is called; getFaq returns it without any check.
     */
    private FaqEntry faq;

    public FaqEntry getFaq() {
        return faq;
    }

    public void setFaq(FaqEntry faq) {
        this.faq = faq;
    }
}
