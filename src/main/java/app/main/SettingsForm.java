/*
 * Edits the automation switches and limits kept in static fields of Player. The constructor copies
 * their current values into one multiple-choice group and four numeric text fields. The command
 * handler copies the values back and then shows the screen passed in, so Player changes only when
 * a command fires.
 */
package app.main;

import app.Player;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The auto-play settings screen, opened from the game screen: switches auto heal, potion, buff,
 * mana and revive on or off and sets the limits they use. OK applies them and goes back.
 */
public class SettingsForm extends Form implements CommandListener {

    /**
     * The order of these labels fixes each switch's index in the flag array, both when the
     * constructor sets it and when commandAction reads it. A new switch needs an entry here and in
     * both methods at the same position.
     */
    private static final String[] SWITCHES = { "Auto heal", "Auto potion", "Auto buff", "Auto mana",
            "Auto revive" };

    private final ChoiceGroup switches = new ChoiceGroup("Auto-play", ChoiceGroup.MULTIPLE, SWITCHES, null);
    private final TextField hpPercent = new TextField("Heal below HP %", null, 3, TextField.NUMERIC);
    private final TextField mpPercent = new TextField("Mana below MP %", null, 3, TextField.NUMERIC);
    private final TextField potionLevel = new TextField("Potion level", null, 3, TextField.NUMERIC);
    /**
     * Nine digits keep any typed id below Integer.MAX_VALUE, so parsing it cannot overflow; the
     * fields above take at most three characters.
     */
    private final TextField reviveId = new TextField("Revive player id", null, 9, TextField.NUMERIC);
    private final Command ok = new Command("OK", Command.OK, 1);
    private final Displayable back;

    public SettingsForm(Displayable back) {
        super("Settings");
        this.back = back;
        switches.setSelectedFlags(new boolean[] { Player.autoHeal, Player.autoPotion, Player.autoBuff,
                Player.autoMana, Player.autoRevive });
        hpPercent.setString(String.valueOf(Player.hpPercent));
        mpPercent.setString(String.valueOf(Player.mpPercent));
        potionLevel.setString(String.valueOf(Player.potionLevel));
        reviveId.setString(String.valueOf(Player.reviveId));
        append(switches);
        append(hpPercent);
        append(mpPercent);
        append(potionLevel);
        append(reviveId);
        addCommand(ok);
        setCommandListener(this);
    }

    /**
     * Runs for any command on this form, and OK is the only one added, so c and d are not checked.
     * The flags array is sized to SWITCHES; for example, ticking only Auto buff leaves on[2] true
     * and the rest false.
     */
    public void commandAction(Command c, Displayable d) {
        boolean[] on = new boolean[SWITCHES.length];
        switches.getSelectedFlags(on);
        Player.autoHeal = on[0];
        Player.autoPotion = on[1];
        Player.autoBuff = on[2];
        Player.autoMana = on[3];
        Player.autoRevive = on[4];
        Player.hpPercent = number(hpPercent);
        Player.mpPercent = number(mpPercent);
        Player.potionLevel = number(potionLevel);
        Player.reviveId = number(reviveId);
        // Returns to the displayable given to the constructor, on the display of the App instance.
        Display.getDisplay(App.getInstance()).setCurrent(back);
    }

    /**
     * An empty or non-numeric field gives 0, so clearing the HP % box sets Player.hpPercent to 0
     * rather than failing.
     */
    private static int number(TextField field) {
        try {
            return Integer.parseInt(field.getString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
