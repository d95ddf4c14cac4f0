package com.ixmerex.browsearn

/**
 * One row of a list: a shop, an offer, a tab or a points-history entry. Each screen sets only the
 * values it shows.
 */
class DataModel {
    /**
     * Every field starts as an empty string, so a value no screen set reads as "" and never as
     * null.
     */
    var id: String = ""
    var name: String = ""
    var url: String = ""
    var image: String = ""
    var disc: String = ""
    var instructions: String = ""
    var expire: String = ""
    var listOrder: String = ""
    var playStore: String = ""
    var baseName: String = ""
    var timestamp: String = ""
    var title: String = ""
    var type: String = ""
    var label: String = ""
}
