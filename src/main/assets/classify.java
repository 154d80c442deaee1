/**
 * Static category tree in JSON: an array of six top-level categories, each with a numeric cid, a
 * display name under main_name, an image URL under imgurl and a children array. Every child object
 * has its own cid, a name under name3 and an imgurl, and each parent here has exactly four
 * children. Child ids are the parent cid times 100 plus the child's position counted from 1, so
 * parent 3 owns 301 to 304 and every cid stays unique across both levels. The two levels use
 * different name keys, so a reader must pick main_name or name3 by depth.
 */
[
 {
  "cid": 1,
  "main_name": "女装",
  "imgurl": "https://img.example/classify/1.png",
  "children": [
   {
    "cid": 101,
    "name3": "连衣裙",
    "imgurl": "https://img.example/classify/101.png"
   },
   {
    "cid": 102,
    "name3": "T恤",
    "imgurl": "https://img.example/classify/102.png"
   },
   {
    "cid": 103,
    "name3": "半身裙",
    "imgurl": "https://img.example/classify/103.png"
   },
   {
    "cid": 104,
    "name3": "外套",
    "imgurl": "https://img.example/classify/104.png"
   }
  ]
 },
 {
  "cid": 2,
  "main_name": "男装",
  "imgurl": "https://img.example/classify/2.png",
  "children": [
   {
    "cid": 201,
    "name3": "衬衫",
    "imgurl": "https://img.example/classify/201.png"
   },
   {
    "cid": 202,
    "name3": "夹克",
    "imgurl": "https://img.example/classify/202.png"
   },
   {
    "cid": 203,
    "name3": "休闲裤",
    "imgurl": "https://img.example/classify/203.png"
   },
   {
    "cid": 204,
    "name3": "卫衣",
    "imgurl": "https://img.example/classify/204.png"
   }
  ]
 },
 {
  "cid": 3,
  "main_name": "美妆",
  "imgurl": "https://img.example/classify/3.png",
  "children": [
   {
    "cid": 301,
    "name3": "面膜",
    "imgurl": "https://img.example/classify/301.png"
   },
   {
    "cid": 302,
    "name3": "口红",
    "imgurl": "https://img.example/classify/302.png"
   },
   {
    "cid": 303,
    "name3": "精华",
    "imgurl": "https://img.example/classify/303.png"
   },
   {
    "cid": 304,
    "name3": "防晒",
    "imgurl": "https://img.example/classify/304.png"
   }
  ]
 },
 {
  "cid": 4,
  "main_name": "食品",
  "imgurl": "https://img.example/classify/4.png",
  "children": [
   {
    "cid": 401,
    "name3": "坚果",
    "imgurl": "https://img.example/classify/401.png"
   },
   {
    "cid": 402,
    "name3": "饼干",
    "imgurl": "https://img.example/classify/402.png"
   },
   {
    "cid": 403,
    "name3": "茶叶",
    "imgurl": "https://img.example/classify/403.png"
   },
   {
    "cid": 404,
    "name3": "咖啡",
    "imgurl": "https://img.example/classify/404.png"
   }
  ]
 },
 {
  "cid": 5,
  "main_name": "数码",
  "imgurl": "https://img.example/classify/5.png",
  "children": [
   {
    "cid": 501,
    "name3": "耳机",
    "imgurl": "https://img.example/classify/501.png"
   },
   {
    "cid": 502,
    "name3": "充电宝",
    "imgurl": "https://img.example/classify/502.png"
   },
   {
    "cid": 503,
    "name3": "数据线",
    "imgurl": "https://img.example/classify/503.png"
   },
   {
    "cid": 504,
    "name3": "手机壳",
    "imgurl": "https://img.example/classify/504.png"
   }
  ]
 },
 {
  "cid": 6,
  "main_name": "家居",
  "imgurl": "https://img.example/classify/6.png",
  "children": [
   {
    "cid": 601,
    "name3": "收纳",
    "imgurl": "https://img.example/classify/601.png"
   },
   {
    "cid": 602,
    "name3": "毛巾",
    "imgurl": "https://img.example/classify/602.png"
   },
   {
    "cid": 603,
    "name3": "台灯",
    "imgurl": "https://img.example/classify/603.png"
   },
   {
    "cid": 604,
    "name3": "抱枕",
    "imgurl": "https://img.example/classify/604.png"
   }
  ]
 }
]
