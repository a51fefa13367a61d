/*
 * Holds one game type with an Id, a name and a PlatForm number.
 */
package com.mivetia.ixmelin.bean;

public class GameTypeData {

	private int Id;
	private String GameTypeName;
	private int PlatForm;


	@Override
	public String toString() {
		// GameTypeName is printed under the label IMBA, so the text does not use the field's own
		// name.
		return "GameTypeData{" +
				"Id=" + Id +
				", IMBA='" + GameTypeName + '\'' +
				", PlatForm=" + PlatForm +
				'}';
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getGameTypeName() {
		return GameTypeName;
	}

	public void setGameTypeName(String gameTypeName) {
		GameTypeName = gameTypeName;
	}

	public int getPlatForm() {
		return PlatForm;
	}

	public void setPlatForm(int platForm) {
		PlatForm = platForm;
	}
}
