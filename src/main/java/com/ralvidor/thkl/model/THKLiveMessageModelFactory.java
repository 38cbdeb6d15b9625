/*
 * Builds a message model from JSON text, choosing the class by an exact, case-sensitive match on
 * the message type string.
 */
package com.ralvidor.thkl.model;

public class THKLiveMessageModelFactory {
	private static final String MESSAGE_TYPE_LOTTERY = "LotteryMessage";
	private static final String MESSAGE_TYPE_SPECIAL_OFFER = "Special Offer Message";
	private static final String MESSAGE_TYPE_GENERIC = "BroadcastMessage";
	
	public static AbstractMessageModel generateModel(String messageType, String jsonData){
		// messageType must not be null, since equals is called on it. Any string that matches
		// neither constant, including an unknown type, gets the generic model.
		if(messageType.equals(MESSAGE_TYPE_LOTTERY)){
			return new LotteryMessageModel(jsonData);
		} else if(messageType.equals(MESSAGE_TYPE_SPECIAL_OFFER)){
			return new SpecialOfferMessageModel(jsonData);
		}else{
			return new GenericMessageModel(jsonData);
		}
	}
}
