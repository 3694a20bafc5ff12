package app.data

/** Tells a caller that waited for a request that it succeeded; failures hand it null instead. */
class RequestResult
