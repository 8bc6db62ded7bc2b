/*
 * A plain menu entry holding an id, an icon id and a title; getName returns the title given to
 * setTitle, or null before any is set.
 */
package com.sydarix.assist;

/**
 * 游戏精灵的菜单项
 */
public class AssistantMenuItem {
	private int id;
	private int iconId;
	private String title;

	public void setId(int id) {
		this.id = id;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
