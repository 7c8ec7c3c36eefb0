package com.solvovia.business.settingActivity.entity;

/**
 * 版本更新（旧版，已由 updatamanage.UpdateManagerN 代替）
 */
public class UpdateManager {
}
