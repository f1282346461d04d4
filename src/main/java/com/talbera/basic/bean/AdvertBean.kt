package com.talbera.basic.bean

/**
 * One advert slot from getConfigAdverts(showPositions): the pictures configured for that position.
 * Callers show only the first picture of the first advert; an empty picInfo means no advert.
 */
data class AdvertBean(
    var picInfo: List<PicInfoBean> = emptyList()
)

/**
 * One advert picture.
 * @param id reported with the ad events
 * @param imgUrl image address; empty means nothing to show
 * @param maxTimePerDay how often the home dialog may show it per day; 0 means no limit
 * @param interactType what a tap does; "display" means the picture is only shown
 * @param jumpLink web address opened by a tap
 * @param jumpPage in-app page opened by a tap
 */
data class PicInfoBean(
    var id: Long = 0,
    var imgUrl: String = "",
    var maxTimePerDay: Int = 0,
    var interactType: String = "",
    var jumpLink: String = "",
    var jumpPage: String = ""
)
