/*
 * Turns two XML formats into entity lists with the same pull-parser loop: agreement elements
 * become AgreementEntity objects, and person elements become HouseEntity objects. A record's start
 * tag creates an entity with its id taken from the first attribute. Known child tags fill its
 * fields with their text, and the record's end tag appends it to the list. Child tags are matched
 * by name only, without checking where they sit, and tags outside a record are ignored.
 */
package com.garnevel.house.common.utils;

import android.util.Xml;

import com.garnevel.house.common.bean.AgreementEntity;
import com.garnevel.house.common.bean.HouseEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
    /**
     * 功能描述：XML文件解析
     */
    public static List<AgreementEntity> parseAgreements(InputStream inStream) throws IOException, XmlPullParserException {
        // Stays null until START_DOCUMENT, which a freshly set parser reports first, so the list
        // exists before any tag is handled; a document with no agreement elements gives an empty
        // list.
        List<AgreementEntity> agreements = null;
        AgreementEntity entity = null;
        //通过Android提供的util包中的Xml类获取解析器
        XmlPullParser pullParser = Xml.newPullParser();
        //解析xml中的inStream数据，输出结果是Entity的列表数据
        pullParser.setInput(inStream, "UTF-8");
        //获得事件类型
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    agreements = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if ("agreement".equals(tagName)) {
                        entity = new AgreementEntity();
                        // Takes the first attribute whatever its name, so <agreement id="a1">
                        // gives the id a1; a record tag with no attributes makes getAttributeValue
                        // throw.
                        entity.setId(pullParser.getAttributeValue(0));
                    }
                    if (entity != null) {
                        if ("user".equals(tagName)) {
                            // nextText consumes the text and leaves the parser on the matching end
                            // tag, so the loop's next() moves past it and the switch never sees
                            // that child's END_TAG.
                            entity.setUser(pullParser.nextText());
                        } else if ("policy".equals(tagName)) {
                            entity.setPolicy(pullParser.nextText());
                        } else if ("paymoney".equals(tagName)) {
                            entity.setPaymoney(pullParser.nextText());
                        } else if ("vipmoney".equals(tagName)) {
                            entity.setVipmoney(pullParser.nextText());
                        } else if ("rewardmoney".equals(tagName)) {
                            entity.setRewardmoney(pullParser.nextText());
                        } else if ("mindmoney".equals(tagName)) {
                            entity.setMindmoney(pullParser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Example: <agreement id="a1"><user>u</user></agreement> yields one entity
                    // with id a1 and user u. It is added here and then cleared, so later child
                    // tags are ignored until the next agreement starts.
                    if ("agreement".equals(pullParser.getName())) {
                        agreements.add(entity);
                        entity = null;
                    }
                    break;
            }
            eventType = pullParser.next();
        }
        return agreements;
    }

    public static List<HouseEntity> parseHouses(InputStream inStream) throws IOException, XmlPullParserException {
        List<HouseEntity> houses = null;
        HouseEntity entity = null;
        //通过Android提供的util包中的Xml类获取解析器
        XmlPullParser pullParser = Xml.newPullParser();
        //解析xml中的inStream数据，输出结果是Entity的列表数据
        pullParser.setInput(inStream, "UTF-8");
        //获得事件类型
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    houses = new ArrayList<HouseEntity>();
                    break;
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    if ("person".equals(tagName)) {
                        entity = new HouseEntity();
                        entity.setId(pullParser.getAttributeValue(0));
                    }

                    if (entity != null) {
                        if ("update".equals(tagName)) {
                            entity.setUpdate(pullParser.nextText());
                        } else if ("code".equals(tagName)) {
                            // Integer.parseInt throws NumberFormatException for text such as 12a
                            // or for an empty code element; it is unchecked, so it escapes past
                            // the declared exceptions to the caller.
                            entity.setCode(Integer.parseInt(pullParser.nextText()));
                        } else if ("version".equals(tagName)) {
                            entity.setVersion(pullParser.nextText());
                        } else if ("message".equals(tagName)) {
                            entity.setMessage(pullParser.nextText());
                        } else if ("url".equals(tagName)) {
                            entity.setUrl(pullParser.nextText());
                        } else if ("paystate".equals(tagName)) {
                            entity.setPaystate(pullParser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("person".equals(pullParser.getName())) {
                        houses.add(entity);
                        entity = null;
                    }
                    break;
            }
            //如果xml没有结束，则导航到下一个节点
            eventType = pullParser.next();
        }
        // Returns the list built at START_DOCUMENT, which is empty when no person elements appear.
        return houses;
    }
}
