package com.torrovia.doorbellphone.model;

import com.torrovia.common.callback.PushCheckModel;

/** Entity of PUSH_CHECK_MODEL_CALLING: a push already handled (de-duplication). */
public class PushCheckModelCalling extends PushCheckModel {
}
