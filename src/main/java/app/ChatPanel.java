package app;

/**
 * The chat screen. While it is the open screen ({@code Settings.screen}) the local player keeps
 * drinking potions (of level 10 from grade 9 on, else of level 1) even with auto potion off.
 */
public class ChatPanel extends Gui {
}
