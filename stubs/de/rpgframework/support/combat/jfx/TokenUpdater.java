// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.support.combat.jfx;

public interface TokenUpdater<C> {

}
