/*
 * Stores the forum search history as one preference string under "forum_key", joined by KEY_SPLIT
 * with the newest keyword first. saveKeyword reads the list back through getKeywordHistory, moves
 * the keyword to the front and writes the joined string again. clearHistory writes an empty
 * string, which getKeywordHistory reports as null.
 */
package com.gh.gamecenter.forum.search

import com.gh.common.util.SPUtils

class ForumSearchDao {

    fun saveKeyword(keyword: String) {
        val keySp = "forum_key"

        // With nothing stored, the keyword is written alone with no separator. For example, saving
        // "a" stores "a".
        if (SPUtils.getString(keySp).length == 0) {
            SPUtils.setString(keySp, keyword)
        } else {
            val keywordSet = getKeywordHistory()
            if (keywordSet != null) {
                // Removing the keyword first keeps it unique. For example, ["b","a"] plus "a"
                // becomes ["a","b"], stored as "a", KEY_SPLIT, "b".
                if (keywordSet.contains(keyword)) {
                    keywordSet.remove(keyword)
                }
                keywordSet.add(0, keyword)
                val keySpValue = StringBuilder()
                var index = 0
                for (key in keywordSet) {
                    keySpValue.append(key)
                    // The separator goes between items only, never after the last one.
                    if (index != keywordSet.size - 1) {
                        keySpValue.append(KEY_SPLIT)
                    }
                    index++
                }
                SPUtils.setString(keySp, keySpValue.toString())
            }
        }
    }

    fun getKeywordHistory(): ArrayList<String>? {
        // An empty stored value splits into one empty string, which is handled below.
        val keySpValue = SPUtils.getString("forum_key").split(KEY_SPLIT)
        val keywordSet = keySpValue.toMutableList()
        // 如果是 split 了一个空字符串，返回 null，而非只含一个空字符串的列表
        if (keywordSet.size == 1 && keywordSet[0].isEmpty()) {
            keywordSet.removeAt(0)
        }
        return if (keywordSet.isEmpty()) null else ArrayList(keywordSet)
    }

    fun clearHistory() {
        SPUtils.setString("forum_key", "")
    }

    companion object {
        private const val KEY_SPLIT = "<-||->"
    }
}
