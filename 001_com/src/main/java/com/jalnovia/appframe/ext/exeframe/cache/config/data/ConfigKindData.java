package com.jalnovia.appframe.ext.exeframe.cache.config.data;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * Maps to a ConfigKind element: its name attribute and its ConfigItem children, each with a name
 * attribute and the value as text (CacheConfig reads them as ConfigItem).
 */
@XmlRootElement(name = "ConfigKind")
public class ConfigKindData {

	private String name = null;
	private List<Item> items = null;

	public ConfigKindData() {

	}

	public ConfigKindData(String name, List<Item> items) {
		this.name = name;
		this.items = items;
	}

	public String getName() {
		return name;
	}

	@XmlAttribute(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	public List<Item> getItems() {
		return items;
	}

	@XmlElement(name = "ConfigItem")
	public void setItems(List<Item> items) {
		this.items = items;
	}

	public static class Item {
		private String name = null;
		private String value = null;

		public Item() {

		}

		public Item(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		@XmlAttribute(name = "name")
		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		@XmlValue
		public void setValue(String value) {
			this.value = value;
		}
	}
}
