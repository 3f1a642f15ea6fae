package com.app.db.format;

class NodeHolder {

	FormatBuffer node;

	NodeHolder(FormatBuffer aNode) {
		node = aNode;
		aNode.value = this;
	}

}
