// Stand-in for NMS v1_8_R1 EnumTitleAction.
package net.minecraft.server.v1_8_R1;

public enum EnumTitleAction {
	TITLE, SUBTITLE, TIMES
}
