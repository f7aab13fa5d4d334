// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.support.combat.jfx;

import de.rpgframework.support.combat.map.BattleMap;

public interface BattlefieldView<C, R> {

	public void setData(BattleMap<C, R> model);

	public void setTokenFactory(TokenFactory<C> factory);

	public void setTokenUpdater(TokenUpdater<C> updater);

}
