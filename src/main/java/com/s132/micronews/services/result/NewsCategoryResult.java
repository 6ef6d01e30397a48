/*
 * Describes a news category by id, name and a selected flag; Id is private and reached through its
 * getter and setter, while Name and Selected are also public fields.
 */
package com.s132.micronews.services.result;

public class NewsCategoryResult {

	private int Id;
	public String Name;
	public boolean Selected;

	public NewsCategoryResult() {

	}

	public NewsCategoryResult(int id, String name, boolean selected) {
		this.Id = id;
		this.Name = name;
		this.Selected = selected;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		this.Selected = selected;
	}

	@Override
	public String toString() {
		// Prints all three fields, for example NewsCategoryResult [Id=1, Name=x, Selected=false].
		return "NewsCategoryResult [Id=" + Id + ", Name=" + Name
				+ ", Selected=" + Selected + "]";
	}

}
