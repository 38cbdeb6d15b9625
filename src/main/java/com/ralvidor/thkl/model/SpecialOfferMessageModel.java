/*
 * A message model whose constructor ignores its data and whose view setup does nothing.
 */
package com.ralvidor.thkl.model;

public class SpecialOfferMessageModel extends AbstractMessageModel{
	
	public SpecialOfferMessageModel(String data) {
	}

	protected void setupViewBuilder() {
	}
}
