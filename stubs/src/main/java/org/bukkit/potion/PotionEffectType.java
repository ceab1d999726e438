// Stand-in for the Paper API: the potion effects in use.
package org.bukkit.potion;

/**
 * Paper's is no enum.
 */
public enum PotionEffectType {
    SLOW
}
