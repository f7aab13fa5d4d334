// Stand-in for the host program's type of the same name, which is not available here.
package de.rpgframework.support.combat;

public class Combatant {

	private String name;
	private byte[] avatar;

	//-------------------------------------------------------------------
	public Combatant(String name, byte[] avatar) {
		this.name = name;
		this.avatar = avatar;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	/**
	 * @return The bytes of an image file
	 */
	public byte[] getAvatar() {
		return avatar;
	}

}
