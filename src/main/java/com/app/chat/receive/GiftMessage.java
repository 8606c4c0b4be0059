/*
 * Defines a custom chat message carrying a type string, a content string, an int photoUrl and
 * optional sender user info, registered with the messaging library under the tag RC:GiftMsg. It
 * travels in two forms. encode turns the fields into UTF-8 JSON bytes and the byte[] constructor
 * reads them back. writeToParcel and the Parcel constructor, reached through CREATOR, move it
 * across Android process boundaries. The two Parcel methods rely on one fixed field order and must
 * stay in step.
 */
package com.app.chat.receive;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:GiftMsg", flag = 0)
public class GiftMessage extends MessageContent {
    private String type;
    private String content;
    private int photoUrl;

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR, which delegates to the
     * protected Parcel constructor below.
     */
    public static final Parcelable.Creator<GiftMessage> CREATOR = new Parcelable.Creator<GiftMessage>() {

        @Override
        public GiftMessage createFromParcel(Parcel source) {
            return new GiftMessage(source);
        }

        @Override
        public GiftMessage[] newArray(int size) {
            return new GiftMessage[size];
        }
    };

    public GiftMessage(String type, String content, int photoUrl) {
        this.type = type;
        this.content = content;
        this.photoUrl = photoUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(int photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Keys absent from the JSON leave their field at the Java default, so a payload without
     * photoUrl decodes to 0, which matches encode skipping a photoUrl of 0.
     */
    public GiftMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Fields are assigned as each key is read, so if getJSONObject("user") throws because user
        // is not an object, the content, type and photoUrl already set stay set and the exception
        // is only printed.
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                this.content = jsonObj.optString("content");
            }
            if (jsonObj.has("type")) {
                this.type = jsonObj.optString("type");
            }
            if (jsonObj.has("photoUrl")) {
                // optInt yields 0 when the value cannot be read as a number, the same as an absent
                // key.
                this.photoUrl = jsonObj.optInt("photoUrl");
            }

            if (jsonObj.has("user")) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);

            // type is written only when non-empty and user only when present, so decoding these
            // bytes leaves such fields at their defaults.
            if (!TextUtils.isEmpty(this.getType()))
                jsonObj.put("type", this.type);

            if (this.getPhotoUrl() != 0)
                jsonObj.put("photoUrl", this.photoUrl);

            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding fails, in which case the caller receives null instead
        // of bytes.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order content, type, photoUrl, user must match the reads in the Parcel
        // constructor; swapping two writes would put values into the wrong fields on the receiving
        // side.
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeInt(this.photoUrl);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    protected GiftMessage(Parcel in) {
        this.content = in.readString();
        this.type = in.readString();
        this.photoUrl = in.readInt();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
