/*
 * ThreadFactory that gives executors GThread instances carrying the default ScreenThread name
 * prefix.
 */
package com.android.chengyu.rewards.base.util;

import java.util.concurrent.ThreadFactory;

/**
 * 自定义ThreadFactory
 */
public class GThreadFactory implements ThreadFactory {
    @Override
    public GThread newThread(Runnable r) {
        return new GThread(r);
    }
}
