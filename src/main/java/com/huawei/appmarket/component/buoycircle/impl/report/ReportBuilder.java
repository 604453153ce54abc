/*
 * Accumulates a report string in which each field is preceded by a "|" separator. The named append
 * methods all delegate to appendValue, appendRaw adds text with no separator, and build returns
 * the text so far without clearing it.
 */
package com.huawei.appmarket.component.buoycircle.impl.report;

class ReportBuilder {
    private StringBuffer mValue;

    ReportBuilder() {
        this.mValue = new StringBuffer();
    }

    ReportBuilder appendSource(String source) {
        return appendValue(source);
    }

    ReportBuilder appendAction(String action) {
        return appendValue(action);
    }

    ReportBuilder appendType(String type) {
        return appendValue(type);
    }

    ReportBuilder appendId(String id) {
        return appendValue(id);
    }

    ReportBuilder appendName(String name) {
        return appendValue(name);
    }

    ReportBuilder appendDetail(String detail) {
        return appendValue(detail);
    }

    ReportBuilder appendFlag(boolean flag) {
        // true becomes "01", false becomes "02".
        return appendValue(flag ? "01" : "02");
    }

    ReportBuilder appendValue(String value) {
        // Null is written as an empty field, so the field count is kept: appending "a", null, "b"
        // yields "|a||b".
        this.mValue.append("|").append(value == null ? "" : value);
        return this;
    }

    ReportBuilder appendValue(int value) {
        this.mValue.append("|").append(value);
        return this;
    }

    // Appends the text as is, without a separator
    ReportBuilder appendRaw(String text) {
        this.mValue.append(text);
        return this;
    }

    String build() {
        return this.mValue.toString();
    }
}
