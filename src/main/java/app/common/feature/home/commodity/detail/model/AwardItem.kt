package app.common.feature.home.commodity.detail.model

/** One prize of a goods draw, as the goods detail lists them. */
interface AwardItem
