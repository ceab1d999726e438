// Stand-in for the Paper API: the materials in use.
package org.bukkit;

public enum Material {
    /**
     * Only five materials here, where Bukkit has every game material; valueOf throws on any other
     * name.
     */
    AIR, LEAD, TRIPWIRE_HOOK, SHIELD, DIAMOND_HOE
}
