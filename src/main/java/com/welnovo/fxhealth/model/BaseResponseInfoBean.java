/*
 * Empty class marked deprecated, with no fields or methods.
 */
package com.welnovo.fxhealth.model;

@Deprecated
public class BaseResponseInfoBean {
}
