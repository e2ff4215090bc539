// Stand-in for Bukkit's BookMeta: title, author and pages of a written book.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {
	private String title, author;
	private List<String> pages = new ArrayList<>();

	public boolean setTitle(String title) {
		this.title = title;
		return true;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPages(String... pages) {
		this.pages = new ArrayList<>(Arrays.asList(pages));
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = new ArrayList<>(pages);
		return copy;
	}

	@Override
	public String toString() {
		return super.toString() + " title=\"" + title + "\" author=" + author + " pages=" + pages.size();
	}
}
