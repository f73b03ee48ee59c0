package com.android.chengyu.rewards.base.stat.bean;

/**
 * Body of StatService.feedback. Nothing sends it yet, so it carries no field.
 */
public class ContentBean {
}
