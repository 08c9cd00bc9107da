/*
 * Empty interface; it declares no constants or methods.
 */
package com.mobcent.discuz.activity.constant;

public interface FinalConstant {
}
