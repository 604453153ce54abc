/*
 * Holds a policy dialog's title, content and two button texts, created through the nested Builder,
 * which stores each value unchecked and copies all four into a new instance on build.
 */
package com.mob.commons.dialog.entity;

public class InternalPolicyUi extends BaseEntity {
	private String titleText;
	private String contentText;
	private String positiveBtnText;
	private String negativeBtnText;

	/**
	 * Package-private, so instances come from Builder.build; values are copied at that moment.
	 */
	InternalPolicyUi(Builder builder) {
		this.titleText = builder.titleText;
		this.contentText = builder.contentText;
		this.positiveBtnText = builder.positiveBtnText;
		this.negativeBtnText = builder.negativeBtnText;
	}

	public String getContentText() {
		return contentText;
	}

	public String getNegativeBtnText() {
		return negativeBtnText;
	}

	public String getPositiveBtnText() {
		return positiveBtnText;
	}

	public String getTitleText() {
		return titleText;
	}

	/**
	 * Extends BaseEntity, so a builder can itself be serialized with toJSONString. Its setters
	 * accept null and empty strings as they are.
	 */
	public static class Builder extends BaseEntity {
		String titleText;
		String contentText;
		String positiveBtnText;
		String negativeBtnText;

		public Builder() {
		}

		public InternalPolicyUi build() {
			return new InternalPolicyUi(this);
		}

		public Builder setContentText(String contentText) {
			this.contentText = contentText;
			return this;
		}

		public Builder setNegativeBtnText(String negativeBtnText) {
			this.negativeBtnText = negativeBtnText;
			return this;
		}

		public Builder setPositiveBtnText(String positiveBtnText) {
			this.positiveBtnText = positiveBtnText;
			return this;
		}

		public Builder setTitleText(String titleText) {
			this.titleText = titleText;
			return this;
		}
	}
}
