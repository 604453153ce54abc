/*
 * Immutable settings for an authorization dialog, assembled through the nested Builder. The four
 * default texts are resolved once, when the class initializes, from named string resources on the
 * MobSDK context, with built-in literals as fallbacks. Builder seeds those defaults, and its
 * theme, color and title, content and button-text setters ignore bad input (non-positive numbers,
 * null or empty strings), so earlier values survive. Subtitle, footer and link text are stored as
 * given. build copies every builder field into a new config.
 */
package com.mob.commons.dialog;

import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.commons.dialog.resource.DialogResources;

public class AuthorizeDialogConfig {
	/**
	 * Evaluated during class initialization: if the looked-up resource id is zero or less, or
	 * reading it throws, the literal after it is used instead.
	 */
	public static final String defaultTitle =
			DialogResources.getStringOrDefault(DialogResources.getStringRes(MobSDK.getContext(), "mobcommon_authorize_dialog_title"), "服务授权");
	public static final String defaultContent =
			DialogResources.getStringOrDefault(DialogResources.getStringRes(MobSDK.getContext(), "mobcommon_authorize_dialog_content"),
					"为了给您提供Mobservice相关产品服务，请您详细查看我们的隐私政策，详见" +
							"<a href=\"http://www.policyvendor.example/about/policy\">http://www.policyvendor.example/about/policy</a>" +
							"。如您同意我们的隐私政策，请点击“接受”，如您不同意我们的隐私政策，请点击“拒绝”。");
	public static final String defaultPositiveText =
			DialogResources.getStringOrDefault(DialogResources.getStringRes(MobSDK.getContext(), "mobcommon_authorize_dialog_accept"), "同意");
	public static final String defaultNegativeText =
			DialogResources.getStringOrDefault(DialogResources.getStringRes(MobSDK.getContext(), "mobcommon_authorize_dialog_reject"), "拒绝");
	private int theme;
	private String title;
	private String content;
	private String positiveText;
	private String negativeText;
	private int titleColor;
	private int positiveColor;
	private int negativeColor;
	private String subtitle;
	private String footer;
	private String linkText;

	/**
	 * Package-private, so outside this package instances come only from Builder.build; fields are
	 * copied, so later builder changes don't reach an already built config.
	 */
	AuthorizeDialogConfig(Builder builder) {
		this.theme = builder.theme;
		this.title = builder.title;
		this.content = builder.content;
		this.positiveText = builder.positiveText;
		this.negativeText = builder.negativeText;
		this.titleColor = builder.titleColor;
		this.positiveColor = builder.positiveColor;
		this.negativeColor = builder.negativeColor;
		this.subtitle = builder.subtitle;
		this.footer = builder.footer;
		this.linkText = builder.linkText;
	}

	public int getTheme() {
		return theme;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPositiveText() {
		return positiveText;
	}

	public String getNegativeText() {
		return negativeText;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public int getPositiveColor() {
		return positiveColor;
	}

	public int getNegativeColor() {
		return negativeColor;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getFooter() {
		return footer;
	}

	public String getLinkText() {
		return linkText;
	}

	public static class Builder {
		/**
		 * -1 stays as the unset marker for colors because the color setters only accept positive
		 * ints. An opaque ARGB value such as 0xFFFF0000 is negative as an int, so passing it
		 * leaves -1 in place.
		 */
		int theme = -1;
		String title;
		String content;
		String positiveText;
		String negativeText;
		int titleColor = -1;
		int positiveColor = -1;
		int negativeColor = -1;
		String subtitle;
		String footer;
		String linkText;

		/**
		 * Routes the defaults through the normal setters, so theme becomes 18 and the four texts
		 * hold the resolved defaults until the caller overrides them.
		 */
		public Builder() {
			setTheme(18);
			setTitle(defaultTitle);
			setContent(defaultContent);
			setPositiveText(defaultPositiveText);
			setNegativeText(defaultNegativeText);
		}

		public Builder setTheme(int theme) {
			// Zero or negative values are dropped, so setTheme(0) keeps the previous theme (18
			// after construction).
			if (theme > 0) {
				this.theme = theme;
			}
			return this;
		}

		public Builder setTitle(String title) {
			// setTitle(null) or setTitle("") keeps the current title, usually the default, rather
			// than clearing it.
			if (!TextUtils.isEmpty(title)) {
				this.title = title;
			}
			return this;
		}

		/**
		 * Each call makes a fresh snapshot, so one builder can produce several configs.
		 */
		public AuthorizeDialogConfig build() {
			return new AuthorizeDialogConfig(this);
		}

		public Builder setTitleColor(int titleColor) {
			// Only positive values replace the field. setTitleColor(0) or a negative int keeps -1
			// or the last positive value set.
			if (titleColor > 0) {
				this.titleColor = titleColor;
			}
			return this;
		}

		public Builder setContent(String content) {
			if (!TextUtils.isEmpty(content)) {
				this.content = content;
			}
			return this;
		}

		public Builder setPositiveColor(int positiveColor) {
			if (positiveColor > 0) {
				this.positiveColor = positiveColor;
			}
			return this;
		}

		public Builder setPositiveText(String positiveText) {
			if (!TextUtils.isEmpty(positiveText)) {
				this.positiveText = positiveText;
			}
			return this;
		}

		public Builder setNegativeColor(int negativeColor) {
			if (negativeColor > 0) {
				this.negativeColor = negativeColor;
			}
			return this;
		}

		public Builder setNegativeText(String negativeText) {
			if (!TextUtils.isEmpty(negativeText)) {
				this.negativeText = negativeText;
			}
			return this;
		}

		/**
		 * Unlike the title, content and button-text setters, there is no emptiness check, so null
		 * clears any earlier value.
		 */
		public Builder setSubtitle(String subtitle) {
			this.subtitle = subtitle;
			return this;
		}

		public Builder setFooter(String footer) {
			this.footer = footer;
			return this;
		}

		public Builder setLinkText(String linkText) {
			this.linkText = linkText;
			return this;
		}
	}
}
