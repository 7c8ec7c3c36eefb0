/*
 * One flat object serves every level of the discount detail reply. Each level fills only the
 * fields whose names match its keys, and every other field stays null. Every field is a String, so
 * nested parts and numbers must be parsed again by the caller.
 */
package com.solvovia.business.preferencedetail.entity;

/**
 * 优惠详情接口的各层对象共用：顶层（baseInfo、discountList、carouselList，JSON 文本）、baseInfo（商户信息，
 * minScore/sumScore）、discountList 的条目（minscore/sum_score）和使用优惠的返回（name、title、code）。
 */
public class DiscountDetailClass {
	/**
	 * These three hold raw JSON text rather than parsed objects; the caller parses each one again,
	 * using this same class for baseInfo and the discountList entries.
	 */
	private String baseInfo;
	private String discountList;
	private String carouselList;
	/**
	 * name, title and code are shared by the use-discount reply and any level that has the same
	 * keys, so which one was filled depends on the reply being read.
	 */
	private String name;
	private String title;
	private String code;
	private String poster;
	private String address;
	private String teleno;
	private String stars;
	private String juni;
	private String content;
	/**
	 * The two spellings are separate fields because baseInfo and discountList entries use
	 * different keys. Reading minScore on a list entry, or minscore on baseInfo, gives null.
	 */
	private String minScore;
	private String sumScore;
	/**
	 * Both pairs are text; compare scores only after parsing, because as strings "9" sorts after
	 * "10".
	 */
	private String minscore;
	private String sum_score;

	public String getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(String baseInfo) {
		this.baseInfo = baseInfo;
	}

	public String getDiscountList() {
		return discountList;
	}

	public void setDiscountList(String discountList) {
		this.discountList = discountList;
	}

	public String getCarouselList() {
		return carouselList;
	}

	public void setCarouselList(String carouselList) {
		this.carouselList = carouselList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTeleno() {
		return teleno;
	}

	public void setTeleno(String teleno) {
		this.teleno = teleno;
	}

	public String getStars() {
		return stars;
	}

	public void setStars(String stars) {
		this.stars = stars;
	}

	public String getJuni() {
		return juni;
	}

	public void setJuni(String juni) {
		this.juni = juni;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMinScore() {
		return minScore;
	}

	public void setMinScore(String minScore) {
		this.minScore = minScore;
	}

	public String getSumScore() {
		return sumScore;
	}

	public void setSumScore(String sumScore) {
		this.sumScore = sumScore;
	}

	public String getMinscore() {
		return minscore;
	}

	public void setMinscore(String minscore) {
		this.minscore = minscore;
	}

	public String getSum_score() {
		return sum_score;
	}

	public void setSum_score(String sum_score) {
		this.sum_score = sum_score;
	}
}
