/*
 * Stores string values in a tree addressed by dotted paths such as "lloc.online".
 */
package com.mivenex.Utils;

import java.util.TreeMap;

public class TreeNode {

	private String value;
	private final TreeMap<String, TreeNode> children = new TreeMap<>();

	public TreeNode node(String path) {
		TreeNode n = this;
		// Missing segments are created on the way, so get never fails on an unknown path, but it
		// does add empty nodes.
		for (String name : path.split("\\."))
			n = n.children.computeIfAbsent(name, k -> new TreeNode());
		return n;
	}

	public String get(String path) {
		return node(path).value;
	}

	public void set(String path, String value) {
		node(path).value = value;
	}

	@Override
	public String toString() {
		return value != null ? value : children.toString();
	}
}
