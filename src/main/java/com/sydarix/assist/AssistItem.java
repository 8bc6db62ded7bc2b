package com.sydarix.assist;

/**
 * 游戏精灵的菜单项（与 AssistantMenuItem 是同一个东西）
 */
public class AssistItem extends AssistantMenuItem {
}
