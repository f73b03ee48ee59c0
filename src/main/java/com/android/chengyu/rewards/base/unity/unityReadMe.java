/*
 * Declares an interface with no members, so it requires nothing of implementers.
 */
package com.android.chengyu.rewards.base.unity;

public interface unityReadMe {
}
