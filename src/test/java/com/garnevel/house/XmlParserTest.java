/*
 * Tests for XmlParser's two parsers over small config documents made in memory. person and
 * agreement build one record each with fields numbered from their argument, and doc wraps any body
 * in a root element with a UTF-8 declaration. Each parse receives its own stream from doc because
 * reading consumes it.
 */
package com.garnevel.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.garnevel.house.common.bean.AgreementEntity;
import com.garnevel.house.common.bean.HouseEntity;
import com.garnevel.house.common.utils.XmlParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

    private static String person(int i, String code) {
        return "<person id=\"p" + i + "\"><update>" + i + "</update><code>" + code + "</code>"
                + "<version>" + i + ".0</version><message>m" + i + "</message>"
                + "<url>http://h/" + i + ".apk</url><paystate>s" + i + "</paystate></person>";
    }

    /**
     * agreement(2) gives id a2, user u2, policy p2 and paymoney 12.
     */
    private static String agreement(int i) {
        return "<agreement id=\"a" + i + "\"><user>u" + i + "</user><policy>p" + i + "</policy>"
                + "<paymoney>1" + i + "</paymoney></agreement>";
    }

    private static InputStream doc(String body) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + body + "</root>";
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    /** One config document yields both update records and both agreements, each with its own fields. */
    @Test
    public void parsesTwoRecordsOfEachKind() throws Exception {
        // Records of the two kinds are interleaved, so each parser must pick out its own elements
        // and skip the others.
        String body = person(1, "11") + agreement(1) + person(2, "12") + agreement(2);
        List<HouseEntity> houses = XmlParser.parseHouses(doc(body));
        List<AgreementEntity> agreements = XmlParser.parseAgreements(doc(body));
        assertEquals(2, houses.size());
        assertEquals(2, agreements.size());
        for (int i = 1; i <= 2; i++) {
            HouseEntity h = houses.get(i - 1);
            assertEquals(String.valueOf(i), h.getUpdate());
            // The code text is read as a number: "11" becomes 11, which is 10 + i for i = 1.
            assertEquals(10 + i, h.getCode());
            assertEquals(i + ".0", h.getVersion());
            assertEquals("m" + i, h.getMessage());
            assertEquals("http://h/" + i + ".apk", h.getUrl());
            AgreementEntity a = agreements.get(i - 1);
            assertEquals("a" + i, a.getId());
            assertEquals("u" + i, a.getUser());
            assertEquals("p" + i, a.getPolicy());
            // paymoney stays text, so "1" + i is compared as a string.
            assertEquals("1" + i, a.getPaymoney());
        }
    }

    /** A non-numeric version code ends the parse with NumberFormatException. */
    @Test
    public void nonNumericCodeFails() {
        // The first record is valid, yet the "x" code in the second ends the whole parse with
        // NumberFormatException instead of returning a partial list.
        assertThrows(NumberFormatException.class,
                () -> XmlParser.parseHouses(doc(person(1, "1") + person(2, "x"))));
    }
}
