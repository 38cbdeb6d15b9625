package com.ralvidor;

import static org.junit.Assert.assertEquals;

import com.ralvidor.thkl.model.GenericMessageModel;
import com.ralvidor.thkl.model.THKLiveMessageModelFactory;

import org.junit.Test;

public class ServerMessageTest extends AppTestCase
{
    @Test
    public void genericMessageKeepsItsTagsAndStripsExtraMarkup()
    {
        GenericMessageModel message = (GenericMessageModel) THKLiveMessageModelFactory.generateModel("BroadcastMessage",
                "<?xml version=\"1.0\"?><GENERIC_MESSAGE><title>BroadcastMessage</title>"
                        + "<message_body_title>Hello <i>all</i></message_body_title><!-- note -->"
                        + "<Message_Body1 lang=\"en\">Win <b>big</b> today!<br></Message_Body1></GENERIC_MESSAGE>");
        assertEquals("Hello all", message.getTitle());
        assertEquals("Win big today!", message.getBodyMessage());
    }
}
