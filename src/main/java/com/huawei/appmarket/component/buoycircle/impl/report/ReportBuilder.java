package com.huawei.appmarket.component.buoycircle.impl.report;

class ReportBuilder {
    private StringBuffer mValue;

    ReportBuilder() {
        this.mValue = new StringBuffer();
    }

    ReportBuilder appendSource(String str) {
        return appendValue(str);
    }

    ReportBuilder appendAction(String str) {
        return appendValue(str);
    }

    ReportBuilder appendType(String str) {
        return appendValue(str);
    }

    ReportBuilder appendId(String str) {
        return appendValue(str);
    }

    ReportBuilder appendName(String str) {
        return appendValue(str);
    }

    ReportBuilder appendDetail(String str) {
        return appendValue(str);
    }

    ReportBuilder appendFlag(boolean z) {
        return appendValue(z ? "01" : "02");
    }

    ReportBuilder appendValue(String str) {
        String str2 = str == null ? "" : str;
        this.mValue.append("|").append(str2);
        return this;
    }

    ReportBuilder appendValue(int i) {
        this.mValue.append("|").append(i);
        return this;
    }

    // Appends the text as is, without a separator
    ReportBuilder appendRaw(String str) {
        this.mValue.append(str);
        return this;
    }

    String build() {
        return this.mValue.toString();
    }
}
