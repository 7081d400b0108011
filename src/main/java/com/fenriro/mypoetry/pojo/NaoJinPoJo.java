package com.fenriro.mypoetry.pojo;

/**
 * Gson shape of naojin.json: showapi_res_body.contentlist[question, answer], the same as 歇后语.
 */
public class NaoJinPoJo extends XhyPoJo {
}
