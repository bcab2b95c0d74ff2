package com.teldenex.unified.ui.viewmodel;

import com.teldenex.umw.model.FaqEntry;

import java.util.List;

/**
 * The FAQ entries listed on the questions screen.
 */
public class FAQModel {

    /**
     * Null until setFaqs is called; the list reference is stored as passed.
     */
    private List<FaqEntry> faqs;

    public List<FaqEntry> getFaqs() {
        return faqs;
    }

    public void setFaqs(List<FaqEntry> faqs) {
        this.faqs = faqs;
    }
}
