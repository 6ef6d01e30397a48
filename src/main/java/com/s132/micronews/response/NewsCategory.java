/*
 * Category entry for selection and ordering: Name and Selected are public fields, while Id and
 * Sort are reached through accessors.
 */
package com.s132.micronews.response;

public class NewsCategory {
	private int Id;
	public String Name;

	public boolean Selected;

	private int Sort;

	public NewsCategory() {
	}

	/**
	 * Fills all four fields; the no-argument constructor leaves Id and Sort at 0 and Name null.
	 */
	public NewsCategory(int id, String name, boolean selected, int sort) {
		this.Id = id;
		this.Name = name;
		this.Selected = selected;
		this.Sort = sort;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}

	@Override
	public String toString() {
		// Leaves out Sort.
		return "NewsCategoryResult [Id=" + Id + ", Name=" + Name + ", Selected=" + Selected + "]";
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

}
