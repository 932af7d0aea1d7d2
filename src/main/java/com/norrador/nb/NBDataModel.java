/*
 * Holds one decoded frame as decimal strings, filled through the setters by NBDataDeal.dealData
 * and then serialized there to JSON with fastjson. Which fields get set depends on the device
 * type: type 250 frames set only devCode, devType and iccid, while every other frame sets every
 * field except iccid. equals, hashCode and toString all cover the full set of twelve fields, so
 * decoding the same frame twice yields equal models with equal hashes.
 */
package com.norrador.nb;

public class NBDataModel {
	/**
	 * Decimal text of the 8-byte value in frame bytes 0 to 7; its low byte also gives the XOR key
	 * used for the other fields.
	 */
	private String devCode;
	private String devType;
	private String devModel;
	private String protocolVer;
	/**
	 * Already has its top bit cleared by the decoder, so a wire byte of 140 is stored as "12".
	 */
	private String dataType;
	/**
	 * Bytes 14 and 15 after un-XORing, as a full 16-bit value with no bit masked.
	 */
	private String data2;
	/**
	 * Bytes 12 and 13 after un-XORing, with bit 15 cleared, so it ranges from 0 to 32767.
	 */
	private String data;
	/**
	 * Byte 16 after XOR with the device key; the sample frame's 8 is sent as 0x55 under key 0x5D.
	 */
	private String csq;
	/**
	 * Byte 17 after XOR with the device key.
	 */
	private String reply;
	/**
	 * Bytes 18 and 19 after un-XORing, low byte first on the wire.
	 */
	private String orderNum;
	/**
	 * The CRC as received in bytes 20 and 21. It is set only after the check passed, so when
	 * present it matches the CRC computed over bytes 0 to 19.
	 */
	private String crc;
	/**
	 * Five decimal groups from bytes 9 to 18, each padded to four digits; set only for device type
	 * 250.
	 */
	private String iccid;

	public String getDevCode() { return this.devCode; }

	public String getDevType() { return this.devType; }

	public String getDevModel() { return this.devModel; }

	public String getProtocolVer() { return this.protocolVer; }

	public String getDataType() { return this.dataType; }

	public String getData2() { return this.data2; }

	public String getData() { return this.data; }

	public String getCsq() { return this.csq; }

	public String getReply() { return this.reply; }

	public String getOrderNum() { return this.orderNum; }

	public String getCrc() { return this.crc; }

	public String getIccid() { return this.iccid; }

	public void setDevCode(final String devCode) { this.devCode = devCode; }

	public void setDevType(final String devType) { this.devType = devType; }

	public void setDevModel(final String devModel) { this.devModel = devModel; }

	public void setProtocolVer(final String protocolVer) { this.protocolVer = protocolVer; }

	public void setDataType(final String dataType) { this.dataType = dataType; }

	public void setData2(final String data2) { this.data2 = data2; }

	public void setData(final String data) { this.data = data; }

	public void setCsq(final String csq) { this.csq = csq; }

	public void setReply(final String reply) { this.reply = reply; }

	public void setOrderNum(final String orderNum) { this.orderNum = orderNum; }

	public void setCrc(final String crc) { this.crc = crc; }

	public void setIccid(final String iccid) { this.iccid = iccid; }

	/**
	 * Compares all twelve fields with a null-safe check: two nulls match, null against non-null
	 * does not. Asking other.canEqual(this) lets a subclass that overrides canEqual refuse the
	 * match, which keeps equals symmetric.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof NBDataModel)) return false;
		final NBDataModel other = (NBDataModel) o;
		if (!other.canEqual(this)) return false;
		final Object this$devCode = this.getDevCode();
		final Object other$devCode = other.getDevCode();
		if (this$devCode == null ? other$devCode != null : !this$devCode.equals(other$devCode)) return false;
		final Object this$devType = this.getDevType();
		final Object other$devType = other.getDevType();
		if (this$devType == null ? other$devType != null : !this$devType.equals(other$devType)) return false;
		final Object this$devModel = this.getDevModel();
		final Object other$devModel = other.getDevModel();
		if (this$devModel == null ? other$devModel != null : !this$devModel.equals(other$devModel)) return false;
		final Object this$protocolVer = this.getProtocolVer();
		final Object other$protocolVer = other.getProtocolVer();
		if (this$protocolVer == null ? other$protocolVer != null : !this$protocolVer.equals(other$protocolVer))
			return false;
		final Object this$dataType = this.getDataType();
		final Object other$dataType = other.getDataType();
		if (this$dataType == null ? other$dataType != null : !this$dataType.equals(other$dataType)) return false;
		final Object this$data2 = this.getData2();
		final Object other$data2 = other.getData2();
		if (this$data2 == null ? other$data2 != null : !this$data2.equals(other$data2)) return false;
		final Object this$data = this.getData();
		final Object other$data = other.getData();
		if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
		final Object this$csq = this.getCsq();
		final Object other$csq = other.getCsq();
		if (this$csq == null ? other$csq != null : !this$csq.equals(other$csq)) return false;
		final Object this$reply = this.getReply();
		final Object other$reply = other.getReply();
		if (this$reply == null ? other$reply != null : !this$reply.equals(other$reply)) return false;
		final Object this$orderNum = this.getOrderNum();
		final Object other$orderNum = other.getOrderNum();
		if (this$orderNum == null ? other$orderNum != null : !this$orderNum.equals(other$orderNum)) return false;
		final Object this$crc = this.getCrc();
		final Object other$crc = other.getCrc();
		if (this$crc == null ? other$crc != null : !this$crc.equals(other$crc)) return false;
		final Object this$iccid = this.getIccid();
		final Object other$iccid = other.getIccid();
		if (this$iccid == null ? other$iccid != null : !this$iccid.equals(other$iccid)) return false;
		return true;
	}

	/**
	 * A subclass with extra fields would override this to accept only its own type, so mixed
	 * comparisons fail both ways.
	 */
	protected boolean canEqual(final Object other) { return other instanceof NBDataModel; }

	/**
	 * Folds each field into the result with multiplier 59 and uses 43 for a null field, so models
	 * equal under equals hash alike. Changing a field after the model sits in a hash-based
	 * collection changes its hash.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $devCode = this.getDevCode();
		result = result * PRIME + ($devCode == null ? 43 : $devCode.hashCode());
		final Object $devType = this.getDevType();
		result = result * PRIME + ($devType == null ? 43 : $devType.hashCode());
		final Object $devModel = this.getDevModel();
		result = result * PRIME + ($devModel == null ? 43 : $devModel.hashCode());
		final Object $protocolVer = this.getProtocolVer();
		result = result * PRIME + ($protocolVer == null ? 43 : $protocolVer.hashCode());
		final Object $dataType = this.getDataType();
		result = result * PRIME + ($dataType == null ? 43 : $dataType.hashCode());
		final Object $data2 = this.getData2();
		result = result * PRIME + ($data2 == null ? 43 : $data2.hashCode());
		final Object $data = this.getData();
		result = result * PRIME + ($data == null ? 43 : $data.hashCode());
		final Object $csq = this.getCsq();
		result = result * PRIME + ($csq == null ? 43 : $csq.hashCode());
		final Object $reply = this.getReply();
		result = result * PRIME + ($reply == null ? 43 : $reply.hashCode());
		final Object $orderNum = this.getOrderNum();
		result = result * PRIME + ($orderNum == null ? 43 : $orderNum.hashCode());
		final Object $crc = this.getCrc();
		result = result * PRIME + ($crc == null ? 43 : $crc.hashCode());
		final Object $iccid = this.getIccid();
		result = result * PRIME + ($iccid == null ? 43 : $iccid.hashCode());
		return result;
	}

	/**
	 * Prints every field, with unset ones shown as "null", whereas fastjson's default JSON output
	 * omits null fields.
	 */
	@Override
	public String toString() {
		return "NBDataModel(devCode=" + this.getDevCode() + ", devType=" + this.getDevType() + ", devModel=" + this.getDevModel() + ", protocolVer=" + this.getProtocolVer() + ", dataType=" + this.getDataType() + ", data2=" + this.getData2() + ", data=" + this.getData() + ", csq=" + this.getCsq() + ", reply=" + this.getReply() + ", orderNum=" + this.getOrderNum() + ", crc=" + this.getCrc() + ", iccid=" + this.getIccid() + ")";
	}
}
