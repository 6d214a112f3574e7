package app;

import javax.microedition.media.Manager;

/**
 * Sound effects, played as short tones through the phone's tone generator. A phone without sound
 * (or an emulator without an audio line) stays silent; playing never fails.
 */
public final class Sound {

    /** Length of one tone, in ms. */
    private static final int DURATION = 100;
    /** Volume, 0..100. */
    private static final int VOLUME = 60;
    /** MIDI note of sound 0; sound id n plays this note plus n. */
    private static final int BASE_NOTE = 60;

    /** True while a tone is being played; a sound asked for meanwhile is skipped. */
    private static boolean busy;

    private Sound() {
    }

    /** Plays sound {@code id} on a short-lived thread, so the game thread never waits for it. */
    public static void play(int id) {
        // busy is tested and set under the class lock, so two callers never both start a tone. The
        // second sound is dropped, not queued.
        synchronized (Sound.class) {
            if (busy) {
                return;
            }
            busy = true;
        }
        // Kept within the MIDI range 0..127: id 70 would give note 130 and plays 127.
        final int note = Math.min(127, Math.max(0, BASE_NOTE + id));
        new Thread() {
            public void run() {
                try {
                    Manager.playTone(note, DURATION, VOLUME);
                } catch (Throwable ignored) {
                    // no tone generator or no audio line: the sound is skipped
                } finally {
                    // Cleared in finally, so a failed tone still lets the next sound play.
                    synchronized (Sound.class) {
                        busy = false;
                    }
                }
            }
        }.start();
    }
}
