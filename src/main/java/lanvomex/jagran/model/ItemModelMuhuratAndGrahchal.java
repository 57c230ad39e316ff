package lanvomex.jagran.model;

/**
 * Model class for one muhurat or grehchal row: key is the heading, value the muhurat times,
 * innervalue the month's grehchal text
 * 
 */
public class ItemModelMuhuratAndGrahchal {

	private String key, value, innervalue;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getInnervalue() {
		return innervalue;
	}

	public void setInnervalue(String innervalue) {
		this.innervalue = innervalue;
	}

}
