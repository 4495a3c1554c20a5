/*
 * Plain data holder for one home-screen tool's name, icon, action and target.
 */
package com.welnovo.fxhealth.index;

/**
 * 首页工具JOSN
 *
 */
public class IndexToolsBean {
	public String ToolsName;
	public String IconName;
	public String ToolsAction;
	public String TargetValue;
	public String TargetActivity;
}
