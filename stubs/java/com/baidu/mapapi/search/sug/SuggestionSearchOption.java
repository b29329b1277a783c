// Stand-in for the Baidu search SDK's SuggestionSearchOption: the keyword typed; the city is
// not used, suggestions come from the whole table.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
	String keyword;

	public SuggestionSearchOption city(String city) {
		return this;
	}

	public SuggestionSearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}
}
