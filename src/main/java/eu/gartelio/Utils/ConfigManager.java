package eu.gartelio.Utils;

import eu.gartelio.JettHC;

/**
 * The settings and messages of config.yml; each is read at its name in lower case, '_' written as '-'.
 */
public enum ConfigManager {
    PREFIX, DELAY, NO_PERMS, NOT_ENOUGH_ARGUMENT, PLAYER_NOT_FOUND, GIVE_RECEIVED, GIVE_GIVEN, RELOAD,
    PLAYER_IS_BLOCKING, ALREADY_HANDCUFFED, HANDCUFF, HANDCUFFED, TITLE_HANDCUFF, SUBTITLE_HANDCUFF,
    TITLE_HANDCUFFED, SUBTITLE_HANDCUFFED, TITLE_HANDCUFF_STOP, SUBTITLE_HANDCUFF_STOP, ALREADY_PULLOFF,
    BEING_PULLOFF, PULLOFF, TITLE_BEING_PULLOFF, SUBTITLE_BEING_PULLOFF, TITLE_PULLOFF, SUBTITLE_PULLOFF,
    CANT_INTERACT, CANT_BLOCK, CANT_DROP;

    /**
     * TITLE_HANDCUFF_STOP, for one, is read at "title-handcuff-stop".
     */
    private String getPath() {
        return name().toLowerCase().replace('_', '-');
    }

    /**
     * The text with its '&' colour codes turned into '§' codes.
     */
    public String getFormattedString() {
        // "&cHi" becomes "§cHi"; an '&' before any other character, as in "&z", is left as it
        // stands.
        return JettHC.getInstance().getConfig().getString(getPath()).replaceAll("&([0-9a-fk-or])", "§$1");
    }

    public int getInt() {
        return JettHC.getInstance().getConfig().getInt(getPath());
    }
}
